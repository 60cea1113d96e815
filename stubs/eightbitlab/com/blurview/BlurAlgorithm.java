/*
 * Plain stand-in for the blur view's algorithm type (a renderer is not rebuilt).
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
