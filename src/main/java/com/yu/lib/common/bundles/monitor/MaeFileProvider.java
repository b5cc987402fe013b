/*
 * Empty subclass of FileProvider that adds nothing beyond the androidx base class.
 */
package com.yu.lib.common.bundles.monitor;

import androidx.core.content.FileProvider;

public class MaeFileProvider extends FileProvider
{
}
