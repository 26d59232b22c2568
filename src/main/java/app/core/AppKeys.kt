/*
 * Holds shared string and integer constants that other code uses as keys and values, such as
 * category, poetry, quote, author id, share image name and appreciate type.
 */
package app.core

object AppKeys {
    const val CATEGORY = "category"
    const val POETRY = "poetry"
    const val PT_TYPE = "pt"
    const val QUOTE = "quote"
    const val AUTHOR_OBJ_ID = "authorObjId"

    const val SHARE_IMAGE_NAME = "share_image.jpg"
    const val APPRECIATE_TYPE_KEY = "appreciate_type"
    const val APPRECIATE_TYPE_ONE = 1
    const val APPRECIATE_VALUE = "appreciate"

    const val ARTWORK = "artwork"
    const val TYPE_KEY = "type"
    const val NORMAL = "normal"
    const val APPRECIATE_KEY = "appreciate"

    const val CID_KEY = "cid"
    const val CNAME_KEY = "cname"
}
