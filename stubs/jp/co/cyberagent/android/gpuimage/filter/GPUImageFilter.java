// Stand-in for GPUImage's base filter (renderer not rebuilt): holds no shader; GPUImage hands frames back unfiltered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public GPUImageFilter() {
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }
}
