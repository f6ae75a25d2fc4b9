// Stand-in for the ironSource SDK internal class (R8-renamed) com.ironsource.w6_2 (compile stand-in: called members only).
package com.ironsource;

public class w6_2 {
}
