/*
 * Wraps LocalService, creating a fresh instance on each call and turning any exception into a page
 * rank of 0.
 */
package com.brinovio.seoholic.seo.googlepagerank;

public class GooglePageRankData {
	private LocalService lda;
	private static long pageRank = -1;

	public Long getGooglePageRank(String url) {
		try {
			lda = new LocalService();
			pageRank = lda.LocalResult(url);
		} catch (Exception e) {
			pageRank = 0;
			e.printStackTrace();
		}
		return pageRank;
	}
}
