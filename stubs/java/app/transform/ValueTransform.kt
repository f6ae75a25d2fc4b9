// Stand-in for the Jetpack Compose internal suspend lambda app.transform.ValueTransform (compile stand-in: called members only).
package app.transform

class ValueTransform(val owner: Any?, val completion: Any?, val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? = null
}
