package app.core;

// Settings handed to TimedRequestHandler, which keeps them; it reads none yet
public final class RequestSettings {
}
