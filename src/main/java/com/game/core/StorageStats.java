/*
 * Reports total and available space on the internal data partition in kilobytes through StatFs.
 * Each call queries the file system fresh and returns 0 if anything throws.
 */
package com.game.core;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageStats {
	/**
	 * The only instance state; the two size methods are static and never read it.
	 */
	private static StorageStats instance = null;

	/**
	 * 获取可用内部存储空间(KB)，失败时返回0
	 */
	public static long getAvailableKb() {
		long availableSize = 0;
		try {
			File dataDir     = Environment.getDataDirectory();
			StatFs dataStats = new StatFs( dataDir.getPath() );
			// The block size is cast to long before multiplying so the product cannot overflow
			// int, e.g. 4096 bytes × 1,000,000 blocks / 1024 = 4,000,000 KB.
			availableSize    = (long)dataStats.getBlockSize() * dataStats.getAvailableBlocks() / 1024;
		} catch ( Exception e ) {

		}
		return availableSize;
	}

	/**
	 * 获取实例
	 */
	public static StorageStats getInstance() {
		if ( instance == null ) {
			instance = new StorageStats();
		}
		return instance;
	}

	/**
	 * 获取总内部存储空间(KB)，失败时返回0
	 */
	public static long getTotalKb() {
		long totalSize = 0;
		try {
			File dataDir     = Environment.getDataDirectory();
			StatFs dataStats = new StatFs( dataDir.getPath() );
			// Same calculation as the available size, but over every block of the partition rather
			// than only the free ones.
			totalSize        = (long)dataStats.getBlockSize() * dataStats.getBlockCount() / 1024;
		} catch ( Exception e ) {

		}
		return totalSize;
	}
}
