package unnamed

/** Hands a task's result to its action. */
class SuccessListener(kind: Int, private val action: Function1<Any?, Unit>) {
  fun onSuccess(result: Any?) = action(result)
}
