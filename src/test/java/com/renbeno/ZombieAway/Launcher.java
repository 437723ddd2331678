/*
 * Resolves the package's launch intent as a home screen would and drives the activity it names
 * through create, start, resume, visible and window focus. It then prints whether the window keeps
 * the screen on, followed by the view tree under the content view.
 */
package com.renbeno.ZombieAway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the launcher activity that the manifest names, as the home screen would, and
 * prints what it shows. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith( RobolectricTestRunner.class )
public class Launcher
{
	@Test
	public void launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		// asSubclass throws ClassCastException if the class named in the manifest is not an
		// Activity.
		Class< ? extends Activity > type = Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
		Activity activity = Robolectric.buildActivity( type, intent ).create().start().resume().visible().windowFocusChanged( true ).get();
		System.out.println( "Launched " + type.getSimpleName() + ", screen kept on: "
				+ ( ( activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ) != 0 ) );
		print( activity.findViewById( android.R.id.content ), "  " );
	}

	private static void print( View view, String indent )
	{
		// Prints one line per view, depth first, with each child level indented two more spaces
		// than its parent.
		System.out.println( indent + view.getClass().getSimpleName() + ( view.getVisibility() == View.VISIBLE ? " visible" : " hidden" )
				+ ( view.getKeepScreenOn() ? ", keeps the screen on" : "" ) );
		if ( view instanceof ViewGroup )
			for ( int i = 0; i < ( (ViewGroup)view ).getChildCount(); i++ )
				print( ( (ViewGroup)view ).getChildAt( i ), indent + "  " );
	}
}
