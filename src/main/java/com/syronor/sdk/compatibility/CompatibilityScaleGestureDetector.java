/*
 * Builds a ScaleGestureDetector that reports to this object and relays each onScale to a
 * CompatibilityScaleGestureListener. It hands over this wrapper instead of the platform detector.
 */
package com.syronor.sdk.compatibility;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener;

@TargetApi(8)
public class CompatibilityScaleGestureDetector extends SimpleOnScaleGestureListener 
{
	private CompatibilityScaleGestureListener listener;
	private ScaleGestureDetector detector;
	
	public CompatibilityScaleGestureDetector(Context context)
	{
		detector = new ScaleGestureDetector(context, this);
	}
	
	public boolean onScale(ScaleGestureDetector detector)
	{
		// With no listener set, the scale event is reported to the platform detector as not
		// handled.
		if(listener == null)
      return false;
		
		return listener.onScale(this);
	}
}
