// Stand-in for GPUImage's rotation (renderer not rebuilt): the one value the app sets.
package jp.co.cyberagent.android.gpuimage.util;

public enum Rotation { NORMAL }
