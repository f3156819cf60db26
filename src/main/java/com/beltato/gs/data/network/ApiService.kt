/*
 * Declares the Retrofit HTTP endpoints for authentication, forms, audits, attendance, issues,
 * locations and the mobile task and request screens. Each method is a suspend call returning
 * Response<T>, so a non-2xx status comes back as a Response to inspect rather than as an
 * exception, while transport failures still throw. The three auth calls take only a body, and
 * every other call needs the caller to pass the Authorization header value. Paths have no leading
 * slash, so Retrofit resolves them beneath the base URL's own path.
 */
package com.beltato.gs.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Register and Google sign-in reply with the same LoginResponse type as this call, so callers
     * can handle all three results alike.
     */
    @POST("api/v1/auth/login")
    suspend fun login(@Body req: LoginRequest): Response<LoginResponse>

    @POST("api/v1/auth/register")
    suspend fun register(@Body req: RegisterRequest): Response<LoginResponse>

    @POST("api/v1/auth/google")
    suspend fun googleAuth(@Body req: GoogleAuthRequest): Response<LoginResponse>

    @GET("api/v1/forms")
    suspend fun getForms(
        @Header("Authorization") auth: String,
        @Query("location_id") locationId: String? = null
    ): Response<FormListResponse>

    @GET("api/v1/forms/{id}")
    suspend fun getFormDetail(
        @Header("Authorization") auth: String,
        @Path("id") id: String
    ): Response<FormDetailResponse>

    @POST("api/v1/audits/submit")
    suspend fun submitAudit(
        @Header("Authorization") auth: String,
        @Body req: AuditSubmitRequest
    ): Response<ApiResponse>

    @GET("api/v1/audits")
    suspend fun getAudits(
        @Header("Authorization") auth: String
    ): Response<AuditListResponse>

    /**
     * The audit being reviewed goes in the path, while the review content travels in the body.
     */
    @POST("api/v1/audits/{audit_id}/review")
    suspend fun submitReview(
        @Header("Authorization") auth: String,
        @Path("audit_id") auditId: String,
        @Body req: ReviewSubmitRequest
    ): Response<ApiResponse>

    @GET("api/v1/schedules/assignments/today")
    suspend fun getTodayAssignments(
        @Header("Authorization") auth: String
    ): Response<AssignmentListResponse>

    /**
     * This check-in and the checkout below use the api/v1 endpoints with CheckInRequest and
     * CheckOutRequest bodies. mobileCheckIn further down is a separate endpoint with its own
     * request and response types.
     */
    @POST("api/v1/checkin")
    suspend fun checkIn(
        @Header("Authorization") auth: String,
        @Body req: CheckInRequest
    ): Response<ApiResponse>

    @POST("api/v1/checkout")
    suspend fun checkOut(
        @Header("Authorization") auth: String,
        @Body req: CheckOutRequest
    ): Response<ApiResponse>

    @POST("api/v1/mobile/requests")
    suspend fun createMobileRequest(
        @Header("Authorization") auth: String,
        @Body req: CreateOperationalRequestDto
    ): Response<ApiResponse>

    @GET("api/v1/mobile/attendance/pending")
    suspend fun getPendingAttendanceApprovals(
        @Header("Authorization") auth: String
    ): Response<PendingAttendanceListResponse>

    /**
     * This returns its own ApproveAttendanceResponseDto rather than the generic ApiResponse, so
     * the reply can carry the check-in id and status.
     */
    @POST("api/v1/mobile/attendance/approve")
    suspend fun approveAttendance(
        @Header("Authorization") auth: String,
        @Body req: ApproveAttendanceRequestDto
    ): Response<ApproveAttendanceResponseDto>

    @GET("api/v1/issues")
    suspend fun getIssues(
        @Header("Authorization") auth: String
    ): Response<IssueListResponse>

    @POST("api/v1/issues")
    suspend fun createIssue(
        @Header("Authorization") auth: String,
        @Body req: IssueCreateRequest
    ): Response<ApiResponse>

    @GET("api/v1/locations")
    suspend fun getLocations(
        @Header("Authorization") auth: String
    ): Response<LocationListResponse>

    /**
     * Takes the same optional location filter as getForms, and a null value omits the parameter.
     */
    @GET("api/v1/mobile/today")
    suspend fun getMobileToday(
        @Header("Authorization") auth: String,
        @Query("location_id") locationId: String? = null
    ): Response<MobileTodayResponse>

    @POST("api/v1/mobile/attendance/check-in")
    suspend fun mobileCheckIn(
        @Header("Authorization") auth: String,
        @Body req: MobileCheckInRequestDto
    ): Response<MobileCheckInResponseDto>

    /**
     * Unlike checkOut, this sends no request body; the shift note, when given, goes as a query
     * parameter.
     */
    @POST("api/v1/mobile/attendance/check-out")
    suspend fun mobileCheckOut(
        @Header("Authorization") auth: String,
        @Query("notes") notes: String? = null
    ): Response<ApiResponse>

    @GET("api/v1/mobile/bootstrap")
    suspend fun getMobileBootstrap(
        @Header("Authorization") auth: String
    ): Response<MobileBootstrapResponse>

    @POST("api/v1/mobile/briefing/ack")
    suspend fun ackMobileBriefing(
        @Header("Authorization") auth: String
    ): Response<ApiResponse>

    /**
     * Both query parameters are optional and independent. With both null the URL is
     * api/v1/mobile/tasks, and with only filter set it becomes api/v1/mobile/tasks?filter=value.
     */
    @GET("api/v1/mobile/tasks")
    suspend fun getMobileTasks(
        @Header("Authorization") auth: String,
        @Query("filter") filter: String? = null,
        @Query("location_id") locationId: String? = null
    ): Response<MobileTaskListResponse>

    @GET("api/v1/mobile/tasks/locations")
    suspend fun getMobileTaskLocations(
        @Header("Authorization") auth: String
    ): Response<MobileTaskLocationsResponse>

    @GET("api/v1/mobile/tasks/{id}")
    suspend fun getMobileTaskDetail(
        @Header("Authorization") auth: String,
        @Path("id") id: String
    ): Response<MobileTaskDetailResponse>

    @GET("api/v1/mobile/requests")
    suspend fun getMobileRequests(
        @Header("Authorization") auth: String
    ): Response<MobileRequestListResponse>

    @GET("api/v1/mobile/requests/types")
    suspend fun getMobileRequestTypes(
        @Header("Authorization") auth: String
    ): Response<MobileRequestTypeListResponse>

    /**
     * The task id fills the path, SubmitTaskActionRequest carries the action, and the reply is the
     * generic ApiResponse.
     */
    @POST("api/v1/mobile/tasks/{id}/actions")
    suspend fun submitMobileTaskAction(
        @Header("Authorization") auth: String,
        @Path("id") id: String,
        @Body req: SubmitTaskActionRequest
    ): Response<ApiResponse>
}
