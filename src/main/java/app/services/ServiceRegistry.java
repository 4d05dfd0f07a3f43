package app.services;

import app.util.RequestUtils;

public final class ServiceRegistry {
   public static final ServiceRegistry instance = new ServiceRegistry();
   public final RequestUtils requestUtils = new RequestUtils();
}
