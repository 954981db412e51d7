// Stand-in for the vstc2 IP-camera SDK's MyRender (outside code not served): the GL renderer of
// decoded H.264 frames is not rebuilt; it keeps the last frame written and draws nothing.
package vstc2.nativecaller;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRender implements GLSurfaceView.Renderer {
	private byte[] frame;
	private int width;
	private int height;

	public MyRender(GLSurfaceView surface) {
	}

	public synchronized void writeSample(byte[] data, int width, int height) {
		this.frame = data;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
