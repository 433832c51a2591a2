/*
 * On the UI thread, shows the GL strings read by GlInfoRenderer in value views 11, 13 and 15, then
 * removes the surface view from the layout.
 */
package com.renvania.androtics;

class GlInfoUpdater implements Runnable
{
	final GlInfoRenderer owner;

	GlInfoUpdater(GlInfoRenderer parent)
	{
		owner=parent;
	}

	@Override
	public void run()
	{
        owner.tab.valueViews[11].setText(owner.tab.graphics);
        owner.tab.valueViews[13].setText(owner.tab.graphicsApi);
        owner.tab.valueViews[15].setText(owner.tab.textureUnits);
        owner.tab.rootLayout.removeView(owner.tab.glSurfaceView);
	}
}
