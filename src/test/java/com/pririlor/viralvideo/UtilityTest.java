/*
 * Plain JUnit without Robolectric. getYoutubeId must find the id in a watch link, in a later query
 * parameter, in a short link and in an embed link. A link with no id and a null link must both
 * give "". The ids include _ and - to cover the pattern's full character set.
 */
package com.pririlor.viralvideo;

import com.pririlor.viralvideo.util.Utility;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilityTest {
    @Test
    public void youtubeIdIsFoundInEachLinkForm() {
        assertEquals("voQG6yyzyN9", Utility.getYoutubeId("https://www.youtube.com/watch?v=voQG6yyzyN9"));
        // v= is not first in this query, so it is found through the & alternative, and the
        // trailing &t=3 is left out of the id.
        assertEquals("voQG6yyzyN9", Utility.getYoutubeId("https://www.youtube.com/watch?feature=share&v=voQG6yyzyN9&t=3"));
        assertEquals("VrT_1FJors-", Utility.getYoutubeId("https://youtu.be/VrT_1FJors-"));
        assertEquals("YvMIHa-2o76", Utility.getYoutubeId("https://www.youtube.com/embed/YvMIHa-2o76?autoplay=1"));
        assertEquals("", Utility.getYoutubeId("https://example.com/video"));
        assertEquals("", Utility.getYoutubeId(null));
    }
}
