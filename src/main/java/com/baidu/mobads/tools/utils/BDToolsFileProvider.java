/*
 * Inherits all FileProvider behaviour unchanged and adds no members.
 */
package com.baidu.mobads.tools.utils;

import androidx.core.content.FileProvider;

public class BDToolsFileProvider extends FileProvider {}
