/*
 * Checks the info page's send button. Once the form is filled, the button must start a chooser
 * wrapping an email intent. That intent has a fixed recipient and subject and a body built from
 * the entered address and message.
 */
package com.pririlor.viralvideo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pririlor.viralvideo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {
    @Test
    public void sendButtonStartsEmailChooserWithTheMessage() {
        MainActivity activity = TestSupport.launch();
        // 3 selects the info page, as MainActivityTest also shows.
        activity.onClickBottom(3);
        // Idling lets the fragment transaction run before the new view is read.
        TestSupport.idle();
        View form = TestSupport.current(activity).getView();
        ((EditText) form.findViewById(R.id.EditTextEmail)).setText("viewer@example.org");
        ((EditText) form.findViewById(R.id.EditTextMessage)).setText("Great clips");
        form.findViewById(R.id.SendButton).performClick();

        // Robolectric records the intent passed to startActivity without launching anything.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Contact from New Viral Video APP", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body's wording and spacing are matched exactly, so any change to the format must
        // update this string.
        assertEquals("Da email: viewer@example.org Messaggio: Great clips", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
