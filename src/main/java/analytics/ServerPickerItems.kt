package analytics

/** The server picker's rows (country headings and servers), shared by the screen and its loader. */
class ServerPickerItems {
    lateinit var items: ArrayList<Any>

    companion object {
        // Set by instance on its first read; reading it before then throws.
        lateinit var holder: ServerPickerItems

        // Creates the shared instance on first access.
        @JvmStatic
        val instance: ServerPickerItems
           get() {
               if (!::holder.isInitialized) {
                   holder = ServerPickerItems().apply {
                       // items starts empty, so it is set before any caller can read it.
                       items = ArrayList()
                   }
               }
               return holder
           }
    }
}
