// Stand-in for FiveStarsDialog's NegativeReviewListener: called with ratings at or below the upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {

    void onNegativeReview(int stars);
}
