/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant, generated by the aapt
 * build tool.
 */
package com.ixsaza.games.defendourworld;

/* このファイルのコンテンツは、中間ビルドの一部であり、aapt ツールによって自動的に生成されます。
   このファイルを変更すると、次回のビルド中に変更内容は失われます。
*/
// このクラスは apk のパーミッション情報を提供します。
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.ixsaza.games.defendourworld.permission.C2D_MESSAGE";
	}
}
