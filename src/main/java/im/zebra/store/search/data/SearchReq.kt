package im.zebra.store.search.data

/*
{
    "word": "柔光教学动画2",
    "page": 1,
    "page_size": 20
}
 */
data class SearchReq(
    val word: String,
    val page: Int,
    val page_size: Int = 20
)
