package com.welsavia.api;

import com.welsavia.entity.BannerEntity;
import com.welsavia.entity.ChatConversationEntity;
import com.welsavia.entity.FansAndAttentionEntity;
import com.welsavia.entity.ImageCollectionEntity;
import com.welsavia.entity.ProductDetailEntity;
import com.welsavia.entity.ProductsEntity;
import com.welsavia.entity.ServiceDetailEntity;
import com.welsavia.entity.ServiceListEntity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.require.entity.ApplyEntity;
import com.welsavia.modules.require.entity.CommentEntity;
import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.welsavia.modules.require.entity.RequireEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Marketplace endpoints of the requirement/service/works screens: requirements and their
 * applications, contributions, comments and ratings; services; works (products) and their
 * collections; skills; follows. Handed out by ApiClient and AppConfig, whose converter reads the
 * CommonEntity envelope and passes on its data, so these methods declare the data type; a method
 * declaring CommonEntity itself gets the whole envelope.
 */
public interface MarketApi {

    // ---------------------------------------------------------------- requirements

    @GET("/app/require/list")
    Observable<List<RequireEntity>> getRequireList(@QueryMap Map<String, Object> params);

    /**
     * The banner endpoint of BannerApi, asked without a platform.
     */
    @GET("app/banner")
    Observable<List<BannerEntity>> getBannerList();

    @POST("/app/require")
    @ApiClient.RefusedAsValue
    Observable<RequireEntity> publishRequire(@Body Map<String, Object> params);

    /**
     * uid (optional) tells the server who looks, for hasApplied.
     */
    @GET("/app/require/{requireId}")
    Observable<RequireEntity> getRequireDetail(@Path("requireId") int requireId,
                                               @QueryMap Map<String, Object> params);

    @GET("/app/require/{requireId}/comment/list")
    Observable<List<CommentEntity>> getComments(@Path("requireId") int requireId,
                                                @Query("currentPage") int currentPage);

    /**
     * Body: commentId (null for a top-level comment), content, uid.
     */
    @POST("/app/require/{requireId}/comment")
    Observable<CommentEntity> addComment(@Path("requireId") int requireId,
                                         @Body Map<String, Object> params);

    @POST("/app/require/{requireId}/apply")
    Observable<Object> applyRequire(@Path("requireId") int requireId,
                                    @Body Map<String, Object> params);

    @POST("/app/require/{requireId}/close")
    Observable<Object> closeRequire(@Path("requireId") int requireId,
                                    @Body Map<String, Object> params);

    /**
     * The applicants shown to the publisher on the detail page.
     */
    @GET("/app/require/{requireId}/apply/list")
    Observable<List<ApplyEntity>> getApplyUsers(@Path("requireId") int requireId,
                                                @QueryMap Map<String, Object> params);

    /**
     * One page (currentPage) of applicants with their works; uid is the publisher.
     */
    @GET("/app/require/{requireId}/apply/page")
    Observable<List<ApplyEntity>> getApplyList(@Path("requireId") int requireId,
                                               @QueryMap Map<String, Object> params);

    /**
     * Body: applyId and uid of the chosen applicant.
     */
    @POST("/app/require/{requireId}/apply/choose")
    Observable<Object> submitApply(@Path("requireId") int requireId,
                                   @Body Map<String, Object> params);

    @GET("/app/require/{requireId}/artwork/list")
    Observable<List<FileArtworkEntity>> getArtworkList(@Path("requireId") int requireId,
                                                       @Query("uid") int uid);

    /**
     * Parts: works (file) or character (text), categeory, uid.
     */
    @Multipart
    @POST("/app/require/{requireId}/artwork")
    Observable<FileArtworkEntity> uploadFile(@Path("requireId") int requireId,
                                             @Part List<MultipartBody.Part> parts);

    /**
     * Answers the deleted artwork.
     */
    @HTTP(method = "DELETE", path = "/app/require/artwork/{artworkId}", hasBody = true)
    Observable<FileArtworkEntity> deleteFileArtwork(@Path("artworkId") int artworkId,
                                                    @Body Map<String, Object> params);

    /**
     * The works a user contributed to a requirement.
     */
    @GET("/app/require/{requireId}/works")
    @ApiClient.RefusedAsValue
    Observable<List<FileArtworkEntity>> getContributeWorks(@Path("requireId") int requireId,
                                                           @Query("uid") int uid);

    @GET("/app/user/{uid}/require/publish")
    Observable<List<RequireEntity>> getPublishRequires(@Path("uid") String uid,
                                                       @Query("myUid") String myUid,
                                                       @Query("currentPage") String currentPage,
                                                       @Query("itemsPerPage") String itemsPerPage);

    @GET("/app/user/{uid}/require/accept")
    Observable<List<RequireEntity>> getAcceptRequires(@Path("uid") String uid,
                                                      @Query("myUid") String myUid,
                                                      @Query("currentPage") String currentPage,
                                                      @Query("itemsPerPage") String itemsPerPage);

    /**
     * The user's own requirements that are open for invitations.
     */
    @GET("/app/user/{uid}/require/list")
    Observable<List<RequireEntity>> getMyRequires(@Path("uid") String uid,
                                                  @Query("currentPage") String currentPage,
                                                  @Query("itemsPerPage") String itemsPerPage);

    /**
     * The action is in the url (complete, confirm); body uid carries the requirement id.
     */
    @POST
    Observable<RequireEntity> complete(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<RequireEntity> appeal(@Url String url, @Body Map<String, Object> params);

    /**
     * Body: content, name, mobile, uid, requireId.
     */
    @POST("/app/require/appeal")
    Observable<Object> appeal(@Body Map<String, Object> params);

    /**
     * Body: uid and the five star counts first, double, triple, quadra, penta.
     */
    @POST("/app/require/{requireId}/appraise")
    Observable<Object> commentRequire(@Path("requireId") String requireId,
                                      @Body Map<String, Object> params);

    /**
     * A rating given from a requirement message. Body: uid, id (message), rid, the five counts.
     */
    @POST("/app/require/message/appraise")
    Observable<Object> submit(@Body Map<String, Object> params);

    @GET("/app/message/{uid}/require/list")
    Observable<List<ChatConversationEntity>> getRequireMessages(@Path("uid") String uid,
                                                                @Query("itemsPerPage") String itemsPerPage,
                                                                @Query("currentPage") String currentPage);

    /**
     * Answers an invitation or request carried by a requirement message. Body: uid, id, state.
     */
    @PUT("/app/message/require/state")
    Observable<ChatConversationEntity> updateRequire(@Body Map<String, Object> params);

    // ---------------------------------------------------------------- margin payment (same endpoints as UserApi/WalletApi)

    @GET("/app/user/{uid}")
    Observable<UserEntity> getBalance(@Path("uid") int uid);

    @POST("app/deal/recharge")
    Observable<Object> createOrder(@Body Map<String, Object> params);

    @POST("app/deal/deposit")
    Observable<CommonEntity> pay(@Body Map<String, Object> params);

    // ---------------------------------------------------------------- skills

    @GET("/app/skills")
    Observable<CommonEntity> getSkills();

    @GET("/app/workTypes")
    Observable<CommonEntity> getWorkTypes();

    // ---------------------------------------------------------------- services

    /**
     * type: 1 personal, 2 workshop, 3 company.
     */
    @GET("/app/service/list")
    Observable<List<ServiceListEntity.ServiceDetailEntity>> getServices(@Query("currentPage") String currentPage,
                                                                        @Query("itemsPerPage") String itemsPerPage,
                                                                        @Query("type") String type);

    @GET("/app/user/{uid}/service/list")
    Observable<List<ServiceListEntity.ServiceDetailEntity>> getServices(@Path("uid") String uid,
                                                                        @Query("currentPage") int currentPage,
                                                                        @Query("itemsPerPage") int itemsPerPage);

    /**
     * Body: artworkList (product ids), desc, name, rewardDesc.
     */
    @POST("/app/user/{uid}/service")
    Observable<ServiceDetailEntity.ServiceEntity> publishService(@Path("uid") String uid,
                                                                 @Body Map<String, Object> params);

    /**
     * As publishService, with the service id.
     */
    @PUT("/app/user/{uid}/service")
    Observable<ServiceDetailEntity.ServiceEntity> editService(@Path("uid") String uid,
                                                              @Body Map<String, Object> params);

    @GET("/app/service/{serviceId}")
    Observable<ServiceDetailEntity.ServiceEntity> getServiceDetail(@Path("serviceId") String serviceId,
                                                                   @Query("uid") String uid);

    @HTTP(method = "DELETE", path = "/app/service/{serviceId}")
    Observable<Object> deleteService(@Path("serviceId") String serviceId, @Query("uid") String uid);

    /**
     * Invites the service's owner to one of the user's requirements (targetId).
     */
    @POST("/app/service/{serviceId}/invite")
    Observable<Object> inviteRequire(@Path("serviceId") String serviceId,
                                     @Query("uid") String uid,
                                     @Query("targetId") String targetId);

    // ---------------------------------------------------------------- works

    /**
     * category: 2 video, 3 audio, 4 text.
     */
    @GET("/app/user/{uid}/product/list")
    Observable<List<ProductsEntity>> getProducts(@Path("uid") String uid,
                                                 @Query("category") String category,
                                                 @Query("currentPage") String currentPage,
                                                 @Query("itemsPerPage") String itemsPerPage,
                                                 @Query("keyword") String keyword);

    @GET("/app/user/{uid}/collection/list")
    Observable<List<ImageCollectionEntity>> getImageCollections(@Path("uid") String uid,
                                                                @Query("currentPage") String currentPage);

    /**
     * The names of the user's image collections, to file a new image under.
     */
    @GET("/app/user/{uid}/collection/names")
    Observable<List<ImageCollectionEntity>> getCollectionNames(@Path("uid") String uid,
                                                               @Query("currentPage") String currentPage);

    @GET("/app/user/{uid}/collection/{collectionId}/product/list")
    Observable<List<ProductsEntity>> getProductCollections(@Path("uid") String uid,
                                                           @Path("collectionId") String collectionId,
                                                           @Query("category") String category,
                                                           @Query("currentPage") String currentPage,
                                                           @Query("itemsPerPage") String itemsPerPage);

    @GET("/app/product/{productId}")
    Observable<ProductDetailEntity> getProductDetail(@Path("productId") String productId);

    @HTTP(method = "DELETE", path = "/app/product/{productId}")
    Observable<Object> deleteProduct(@Path("productId") String productId, @Query("uid") String uid);

    /**
     * Body: id, title, desc, keywords.
     */
    @PUT("/app/product")
    Observable<ProductsEntity> updateProductInfo(@Body Map<String, Object> params);

    /**
     * An image or audio file (part proFile) with uid, category, title, desc, keywords and, for an
     * image, its collection (directoryId).
     */
    @Multipart
    @POST("/app/product/file")
    Observable<ProductsEntity> uploadFile(@Part MultipartBody.Part file,
                                          @PartMap Map<String, RequestBody> params);

    /**
     * A video file or link (url), or a text (character); the file part may be null.
     */
    @Multipart
    @POST("/app/product")
    Observable<ProductsEntity> uploadProduct(@Part MultipartBody.Part file,
                                             @PartMap Map<String, RequestBody> params);

    @GET("/app/product/{productId}/comment/list")
    Observable<List<com.welsavia.entity.CommentEntity>> getProductComments(@Path("productId") String productId,
                                                                           @Query("currentPage") String currentPage,
                                                                           @Query("itemsPerPage") String itemsPerPage);

    /**
     * Body: portfoliosId, uid, content, commentId ("" for a top-level comment).
     */
    @POST("/app/product/comment")
    Observable<com.welsavia.entity.CommentEntity> addComment(@Body Map<String, Object> params);

    @HTTP(method = "DELETE", path = "/app/product/comment/{commentId}")
    Observable<Object> deleteComment(@Path("commentId") String commentId);

    // ---------------------------------------------------------------- follows

    @GET("/app/user/{uid}/attention/list")
    Observable<List<FansAndAttentionEntity>> getAttentionList(@Path("uid") int uid,
                                                              @Query("currentPage") int currentPage,
                                                              @Query("itemsPerPage") int itemsPerPage);

    @GET("/app/user/{uid}/fans/list")
    Observable<List<FansAndAttentionEntity>> getFansList(@Path("uid") int uid,
                                                         @Query("currentPage") int currentPage,
                                                         @Query("itemsPerPage") int itemsPerPage);

    /**
     * myUid follows uid.
     */
    @POST("/app/user/{uid}/attention")
    Observable<Object> like(@Path("uid") String uid, @Query("myUid") String myUid);

    @HTTP(method = "DELETE", path = "/app/user/{uid}/attention")
    Observable<Object> unlike(@Path("uid") String uid, @Query("myUid") String myUid);
}
