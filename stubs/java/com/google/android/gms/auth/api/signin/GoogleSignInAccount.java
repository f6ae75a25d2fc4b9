// Stand-in for the Play services auth GoogleSignInAccount com.google.android.gms.auth.api.signin.GoogleSignInAccount (compile stand-in: called members only).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInAccount {
    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName, Uri photoUrl, String serverAuthCode, long expirationTime, String obfuscatedIdentifier, ArrayList<Scope> grantedScopes, String givenName, String familyName) {
    }
}
