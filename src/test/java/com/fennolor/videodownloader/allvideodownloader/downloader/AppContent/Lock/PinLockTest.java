/*
 * Walks the whole PIN lock journey in one test: first PIN setup with confirmation, the security
 * question and email, then a later unlock with wrong tries, recovery by answer and by email, and a
 * reset. next consumes and checks the activity a screen started, and open builds the target from
 * that very intent, so each screen is created from exactly what the one before launched. The PIN,
 * answer and email saved early are read back by later screens, so the steps must keep their order.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.HideVideoActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity.EmailActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity.EnterPinActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.activity.QuestionActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The PIN lock with its question and email recovery, from the main screen's hide-video button. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Activity from, Class<T> to) {
        return open(to, next(from, to));
    }

    /**
     * For each digit, clicks every key whose label equals it; a digit with no matching key clicks
     * nothing.
     */
    static void pin(EnterPinActivity activity, String digits) {
        PinLockView view = activity.findViewById(R.id.pinlockView);
        for (char digit : digits.toCharArray()) {
            for (Button key : view.keys) {
                if (key.getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void submit(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(R.id.btnsubmit).performClick();
    }

    @Test
    public void firstPinQuestionEmailThenUnlockAndRecovery() {
        LMvdActivity main = open(LMvdActivity.class, new Intent());
        main.findViewById(R.id.hidevideo).performClick();
        Intent lock = next(main, EnterPinActivity.class);
        assertEquals("font/BLKCHCRY.TTF", lock.getStringExtra("numFont"));
        EnterPinActivity first = open(EnterPinActivity.class, lock);
        // A confirmation that differs restarts setup with a message. Entering 1234 twice then
        // moves on to the question.
        pin(first, "1234");
        pin(first, "5678");
        assertEquals("Pin Codes Are Not The Same", text(first, R.id.title));
        pin(first, "1234");
        pin(first, "1234");
        QuestionActivity question = open(first, QuestionActivity.class);
        submit(question, R.id.ed_answer, "tom");
        EmailActivity email = open(question, EmailActivity.class);
        // An empty address and "tom@mail" are both refused with toasts. An accepted address is
        // asked for again under "Confirm Email", and the matching second entry opens the
        // hidden-video screen.
        submit(email, R.id.ed_email, "");
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        submit(email, R.id.ed_email, "tom@mail");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        submit(email, R.id.ed_email, "tom@Mail2.co.uk");
        assertEquals("Confirm Email", text(email, R.id.txt_texttitle));
        submit(email, R.id.ed_email, "tom@Mail2.co.uk");
        next(email, HideVideoActivity.class);

        // Reopening from the same lock intent now that a PIN exists asks for the PIN. Wrong tries
        // are counted, and "forgot" appears only after the third.
        EnterPinActivity later = open(EnterPinActivity.class, lock);
        pin(later, "1111");
        assertEquals("Wrong Pin Code: First Try", text(later, R.id.attempts));
        pin(later, "1111");
        assertEquals("Wrong Pin Code: Second Try", text(later, R.id.attempts));
        assertEquals(View.GONE, later.findViewById(R.id.txt_forgot).getVisibility());
        pin(later, "1111");
        assertEquals(View.VISIBLE, later.findViewById(R.id.txt_forgot).getVisibility());
        later.findViewById(R.id.txt_forgot).performClick();
        QuestionActivity forgot = open(later, QuestionActivity.class);
        // Wrong answers are counted the same way, and the email link appears only after the third.
        // The right answer shows the stored PIN, 1234.
        submit(forgot, R.id.ed_answer, "tim");
        assertEquals("Wrong Answer: First Try", text(forgot, R.id.txt_pin));
        submit(forgot, R.id.ed_answer, "tim");
        assertEquals("Wrong Answer: Second Try", text(forgot, R.id.txt_pin));
        assertEquals(View.GONE, forgot.findViewById(R.id.txt_getemail).getVisibility());
        submit(forgot, R.id.ed_answer, "tim");
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.txt_getemail).getVisibility());
        submit(forgot, R.id.ed_answer, "tom");
        assertEquals("Your pin is: 1234", text(forgot, R.id.txt_pin));
        forgot.findViewById(R.id.ic_done).performClick();
        next(forgot, EnterPinActivity.class);

        // An address that differs from the saved one gets a toast. The saved one leads to PIN
        // entry, where 4321 twice sets the new PIN.
        forgot.findViewById(R.id.txt_getemail).performClick();
        EmailActivity recover = open(forgot, EmailActivity.class);
        submit(recover, R.id.ed_email, "tim@mail.com");
        assertEquals("Email don't match, please try again", ShadowToast.getTextOfLatestToast());
        submit(recover, R.id.ed_email, "tom@Mail2.co.uk");
        EnterPinActivity reset = open(recover, EnterPinActivity.class);
        pin(reset, "4321");
        pin(reset, "4321");
        next(reset, HideVideoActivity.class);

        // The new PIN unlocks, and the lock screen finishes with RESULT_OK.
        EnterPinActivity again = open(EnterPinActivity.class, lock);
        pin(again, "4321");
        next(again, HideVideoActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }
}
