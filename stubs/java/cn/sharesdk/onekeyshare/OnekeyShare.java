// Stand-in for the ShareSDK one-key sharing service (cn.sharesdk.onekeyshare): a plain stand-in
// that hands the title and text on to Android's share sheet (ACTION_SEND, text/plain). The text is
// shared as set, so a link the caller puts at its end stays at the end.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String text;

    /** The share sheet needs no single-sign-on authorisation. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title link is only used by some of the service's platforms; the share sheet has none. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
