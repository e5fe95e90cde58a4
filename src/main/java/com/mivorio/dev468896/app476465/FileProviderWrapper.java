/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.mivorio.dev468896.app476465;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
