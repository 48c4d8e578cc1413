/*
 * Consumes none of the received content: returning the payload unchanged leaves all of it for the
 * view's default handling.
 */
package app.media;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

public final class IdentityContentBehavior implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat info) {
        return info;
    }
}
