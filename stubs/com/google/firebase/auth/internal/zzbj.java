// Stand-in for Firebase Auth's shrunk zzbj (enrolled factors): only what this project calls (a: phone
// factors, b: TOTP factors).
package com.google.firebase.auth.internal;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import java.util.List;

public class zzbj {
  public final List<PhoneMultiFactorInfo> a;
  public final List<TotpMultiFactorInfo> b;

  public zzbj(List<PhoneMultiFactorInfo> phone, List<TotpMultiFactorInfo> totp) {
    this.a = phone;
    this.b = totp;
  }
}
