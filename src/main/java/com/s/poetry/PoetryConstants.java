/*
 * Central table of server endpoint URLs, status codes and request key strings, with no state
 * beyond these constants. Every endpoint is a compile-time constant formed by joining BASE_URL to
 * a path, so host and port appear in one place. The status codes are plain ints that can be
 * compared with the code field of result objects such as CollectionResult. The key and separator
 * strings can be concatenated onto an endpoint to form a query string.
 */
package com.s.poetry;

public class PoetryConstants {

    /**
     * Root of every endpoint below; since each is a constant expression, classes compiled against
     * this one inline the final strings, so a host change needs all of them recompiled.
     */
    public static final String BASE_URL = "https://api.example:4455";

    /**
     * Some paths carry a /v1 segment, while others, including the search, art-work, appreciate and
     * cluster ones, are joined to the root without it.
     */
    public static final String kQueryAllCollection = BASE_URL + "/v1/query/all";

    public static final String kQueryById = BASE_URL + "/v1/query/id";

    public static final String kRequestByMonth = BASE_URL + "/v1/request/month";

    public static final String kRequestByType = BASE_URL + "/v1/request";

    public static final String kFeedback = BASE_URL + "/v1/feedback";

    public static final String kSelectImage = BASE_URL + "/v1/select/image";

    public static final String kQueryQuote = BASE_URL + "/v1/query/quote";

    public static final String kQueryAuthor = BASE_URL + "/v1/query/authorObjId";

    /**
     * Unlike kQueryAuthor, this path has no /v1, giving BASE_URL + "/query/authorObjId/id" rather
     * than a child of "/v1/query/authorObjId".
     */
    public static final String kQueryAuthorById = BASE_URL + "/query/authorObjId/id";

    public static final String kSearchByContent = BASE_URL + "/search/by/content";

    public static final String kSearchByTitle = BASE_URL + "/search/by/title";

    public static final String kSearchByAuthor = BASE_URL + "/search/by/author";

    public static final String kQueryFeedback = BASE_URL + "/v1/query/feedback";

    public static final String kLikePoetry = BASE_URL + "/v1/like";

    public static final String kCancelLikePoetry = BASE_URL + "/v1/cancel/like";

    public static final String kQueryCpMap = BASE_URL + "/query/cpmap";

    public static final String kQueryLikes = BASE_URL + "/v1/query/likes";

    public static final String kQueryPoetryByAuthor = BASE_URL + "/query/by/author/id";

    public static final String kRequestByLikesCount = BASE_URL + "/v1/query/likesCount";

    public static final String kPostArtImages = BASE_URL + "/post/art/images";//图集ID

    public static final String kPostArtWork = BASE_URL + "/post/art/work";//发表原创文章

    /**
     * The art-work and appreciate feeds each come as a pair of paths differing only in the last
     * segment, newer or older.
     */
    public static final String kQueryArtWorkNewer = BASE_URL + "/query/art/work/newer";//往后(当前都是新帖)

    public static final String kQueryArtWorkOlder = BASE_URL + "/query/art/work/older";//往前(都是老帖)

    public static final String kQueryArtWorkComment = BASE_URL + "/query/art/work/comment";//查询评论

    public static final String kLikeArtWork = BASE_URL + "/like/art/work";//喜欢原创作品

    public static final String kCancelLikeArtWork = BASE_URL + "/cancel/like/art/work";//取消喜欢原创作品

    public static final String kCommentArtWork = BASE_URL + "/comment/art/work";//评论作品

    public static final String kModifyArtWork = BASE_URL + "/modify/art/work";//需要文章id可错

    public static final String kDeleteArtWork = BASE_URL + "/delete/art/work";//需要文章id

    public static final String kQuerySelfCreatedArtWork = BASE_URL + "/query/self/created/art/work";//用户自己曾经创建的作品

    public static final String kQueryLikedArtWork = BASE_URL + "/query/liked/art/work";//查询喜欢过的作品

    public static final String kPostAppreciate = BASE_URL + "/post/appreciate";//发表鉴赏

    public static final String kQueryAppreciateNewer = BASE_URL + "/query/appreciate/newer";//往后(当前都是新帖)

    public static final String kQueryAppreciateOlder = BASE_URL + "/query/appreciate/older";//往前(都是老帖)

    public static final String kQueryAppreciateComment = BASE_URL + "/query/appreciate/comment";//查询评论

    public static final String kLikeAppreciate = BASE_URL + "/like/appreciate";//喜欢鉴赏

    public static final String kCancelLikeAppreciate = BASE_URL + "/cancel/like/appreciate";//取消喜欢鉴赏

    public static final String kCommentAppreciate = BASE_URL + "/comment/appreciate";//评论鉴赏

    public static final String kModifyAppreciate = BASE_URL + "/modify/appreciate";//需要文章id可错

    public static final String kDeleteAppreciate = BASE_URL + "/delete/appreciate";//需要文章id

    public static final String kQuerySelfCreatedAppreciate = BASE_URL + "/query/self/created/appreciate";//用户自己曾经创建的鉴赏

    public static final String kQueryLikedAppreciate = BASE_URL + "/query/liked/appreciate";//查询喜欢过的鉴赏

    /**
     * Ends with a slash so a file name is appended directly, for example kAudioPath + "a.mp3"
     * gives BASE_URL + "/audio/a.mp3".
     */
    public static final String kAudioPath = BASE_URL + "/audio/";//音频路径

    public static final String kCreatePoetryCluster = BASE_URL + "/create/poetry/cluster";//创建诗歌集

    public static final String kLikePoetryCluster = BASE_URL + "/like/poetry/cluster";

    public static final String kAddPoetryToCluster = BASE_URL + "/add/poetry/to/cluster";

    public static final String kQueryPoetryByClusterId = BASE_URL + "/query/poetry/by/cluster/id";

    public static final String kCommentPoetryCluster = BASE_URL + "/comment/poetry/cluster";

    public static final String kQueryPoetryClusterComment = BASE_URL + "/query/poerty/cluster/comment";

    public static final String kQueryPoetryClusterByUid = BASE_URL + "/query/poetry/cluster/by/uid";

    public static final String kDeletePoetryCluster = BASE_URL + "/delete/poetry/cluster";

    public static final String kQueryPoetryClusterSortByThumbsUp = BASE_URL + "/query/cluster/sort/thumb/up";

    public static final String kUnlikePoetryCluster = BASE_URL + "/unlike/poetry/cluster";

    public static final String kQueryLikedPoetryCluster = BASE_URL + "/query/liked/poetry/cluster";

    public static final String kPostClusterCover = BASE_URL + "/post/cluster/cover";

    public static final String kDeletePoetryFromCluster = BASE_URL + "/delete/poetry/from/cluster";

    /**
     * 0xc8 is 200 in decimal; as static final ints these codes are constant expressions, so they
     * can serve as case labels in a switch over a response code.
     */
    public static final int OK = 0xc8;

    /**
     * 0x190 is 400 in decimal.
     */
    public static final int FAILED = 0x190;

    /**
     * 0x258 is 600 in decimal; the three codes are distinct, so a single equality test separates
     * them.
     */
    public static final int CODE_EMPTY = 0x258;

    /**
     * Not built from BASE_URL: it uses plain http, another host and no port, so changing the API
     * root leaves image URLs as they are.
     */
    public static final String BASE_IMAGE_URL = "http://image.api.example";

    /**
     * The strings from here on are names rather than values; joined with C_ASK, C_EQ and C_AND
     * they give queries such as kQueryArtWorkNewer + "?page_index=0&page_size=20".
     */
    public static final String PAGE_INDEX = "page_index";

    public static final String PAGE_SIZE = "page_size";

    public static final String TYPE_ADD_TO_CLUSTER = "add_to_cluster";

    public static final String SKIP = "skip";

    public static final String OBJ_ID = "objectId";

    public static final String PID = "pid";

    public static final String URL = "url";

    public static final String CONTENT = "content";

    public static final String IMAGE_URLS = "urls";

    public static final String AVATAR = "avatar";

    public static final String FEEDBACK = "feedback";

    public static final String DATA = "data";

    public static final String LIMIT = "limit";

    public static final String TAG = "tag";

    public static final String POPULAR = "popular";

    public static final String CLUSTER = "cluster";

    public static final String CLUSTER_NAME = "clustername";

    public static final String CLUSTER_ID = "cluster_id";

    public static final String TIME = "time";

    /**
     * ARTWORK_ID, APPRECIATE_ID and AID all hold "aid", so a request built with any of them uses
     * the same key name and cannot be told apart by key alone.
     */
    public static final String ARTWORK_ID = "aid";

    public static final String APPRECIATE_ID = "aid";

    public static final String AUTHOR_ID = "authorId";

    public static final String UID = "uid";

    /**
     * Separators only: kQueryById + C_ASK + OBJ_ID + C_EQ + "x" + C_AND + LIMIT + C_EQ + "5"
     * yields BASE_URL + "/v1/query/id?objectId=x&limit=5", and any escaping of values must happen
     * where the parts are joined.
     */
    public static final String C_ASK = "?";

    public static final String C_EQ = "=";

    public static final String C_AND = "&";

    public final static String AID = "aid";

    public final static String TYPE = "type";

    public final static String MONTH = "month";
}
