/*
 * Reads the GPU vendor, renderer, API version and texture unit count once the GL surface exists,
 * stores them on the Displaytab, and hands their display to GlInfoUpdater on the UI thread.
 * Nothing is drawn.
 */
package com.renvania.androtics;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlInfoRenderer implements GLSurfaceView.Renderer
{
	final Displaytab tab; 
			
	GlInfoRenderer(Displaytab parent)
	{
		tab=parent;
	}
		
	@Override
	public void onSurfaceCreated(GL10 gl,EGLConfig config)
	{	
		int[] texture={0};
		// Versions 2 and 3 query the ES 2.0 texture image unit limit, while any other value uses
		// GL_MAX_TEXTURE_UNITS; texture stays 0 if the query writes nothing.
		if(tab.glVersion==3)
		{
			tab.graphics=gl.glGetString(GL10.GL_VENDOR)+" "+gl.glGetString(GL10.GL_RENDERER);
			tab.graphicsApi=gl.glGetString(GL10.GL_VERSION);
			gl.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS,texture,0);				
		}
		else if(tab.glVersion==2)
		{
			tab.graphics=gl.glGetString(GL10.GL_VENDOR)+" "+gl.glGetString(GL10.GL_RENDERER);
			tab.graphicsApi=gl.glGetString(GL10.GL_VERSION);
			gl.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS,texture,0);
		}
		else
		{
			tab.graphics=gl.glGetString(GL10.GL_VENDOR)+" "+gl.glGetString(GL10.GL_RENDERER);
			tab.graphicsApi=gl.glGetString(GL10.GL_VERSION);
			gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_UNITS,texture,0);
		}
		try
		{
			tab.textureUnits=Integer.toString(texture[0]);
		}
		catch(Exception x)
		{}
		tab.runOnUiThread(new GlInfoUpdater(this));
	}

	@Override
	public void onSurfaceChanged(GL10 gl,int width,int height) 
	{}

	@Override
	public void onDrawFrame(GL10 unused) 
	{}
}
