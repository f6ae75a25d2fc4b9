// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.dh (compile stand-in: called members only).
package com.ironsource;

public class dh {
}
