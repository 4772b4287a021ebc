// Stand-in for FiveStarsDialog's ReviewListener: called with ratings above the upper bound.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {

    void onReview(int stars);
}
