// Stand-in for the AirBop push library's Application base class, written from its callers in this app.
package com.mivorio.dev468896.app476465;

import android.app.Application;

/** Plain Application base class of MivorioApplication; the push service it served is not rebuilt. */
public class AirBopApplication extends Application {
}
