/*
 * Listens for platform NMEA messages and hands GGA sentences to the shared NmeaClient by writing
 * its f and i fields.
 */
package app.callbacks3;

import android.location.OnNmeaMessageListener;

import com.baseflow.geolocator.location.NmeaClient;

import java.util.Calendar;

public final class NmeaListener implements OnNmeaMessageListener {
  public final NmeaClient nmeaClient;

  public NmeaListener(NmeaClient nmeaClient) {
    this.nmeaClient = nmeaClient;
  }

  @Override
  public final void onNmeaMessage(String message, long timestamp) {
    // Only GGA sentences are kept, together with the time they arrived.
    if (message.trim().matches("^\\$..GGA.*$")) {
      // The match is tested on the trimmed text, but f stores the message untrimmed.
      nmeaClient.f = message;
      nmeaClient.i = Calendar.getInstance();
    }
  }
}
