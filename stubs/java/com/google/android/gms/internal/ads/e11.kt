// Stand-in for the Google Mobile Ads SDK internal class (a merged suspend lambda; Kotlin so it fits a suspend function type) com.google.android.gms.internal.ads.e11 (compile stand-in: called members only).
package com.google.android.gms.internal.ads

class e11(val a: Any?, val b: Any?, val c: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = null
}
