package com.beltato.gs.data.network

/**
 * 이슈 목록 API 응답 최상위 래퍼
 *
 * 서버 응답 구조:
 * {
 *   "success": true,
 *   "data": {
 *     "total": 38,
 *     "issues": [ ... ]
 *   }
 * }
 */
data class IssueListResponse(
    val success: Boolean,
    val data: IssueListData?
)
