package unnamed

object TextUtils2 {
  @JvmStatic fun isBlank(s: CharSequence) = s.isBlank()
  @JvmStatic fun removePrefix(s: String, prefix: CharSequence) = s.removePrefix(prefix)
  @JvmStatic fun trimEnd(s: String, c: Char) = s.trimEnd(c)
}
