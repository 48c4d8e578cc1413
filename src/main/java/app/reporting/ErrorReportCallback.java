/*
 * Serves two roles that share the name field. As a feature callback, it writes an error report
 * built from name to a file when the feature is enabled. As a Flutter message-channel reply, it
 * turns the reply into success or error on the stored result. The single-argument constructor
 * leaves result null, and the feature role reads only name.
 */
package app.reporting;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportData;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.googlemaps.Messages;

import java.util.List;

public final class ErrorReportCallback implements FeatureManager.Callback, BasicMessageChannel.Reply {
    public final String name;
    // Told how the reply went; the feature callback has none.
    public final Messages.VoidResult result;

    public ErrorReportCallback(Messages.VoidResult result, String name) {
        this.result = result;
        this.name = name;
    }

    public ErrorReportCallback(String name) {
        this.result = null;
        this.name = name;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        if (enabled) {
            try {
                ErrorReportData errorReportData = new ErrorReportData(this.name);
                // The report is written only when its b and c fields are both set; any exception
                // while building or writing is swallowed.
                if (errorReportData.b != null && errorReportData.c != null) {
                    InstrumentUtility.writeFile(errorReportData.a, errorReportData.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.Reply
    public void reply(Object reply) {
        // A reply that is not a List, including null, is reported as a connection error for this
        // name.
        if (!(reply instanceof List)) {
            this.result.error(Messages.createConnectionError(this.name));
            return;
        }
        List list = (List) reply;
        // A list of more than one element supplies code, message and details from indexes 0, 1 and
        // 2; an empty or single-element list counts as success.
        if (list.size() > 1) {
            this.result.error(new Messages.FlutterError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            this.result.success();
        }
    }
}
