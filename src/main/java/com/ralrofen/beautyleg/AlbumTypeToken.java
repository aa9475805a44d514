/*
 * Gives Gson the Album type so JSON can be read into an Album.
 */
package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Album;

class AlbumTypeToken extends TypeToken<Album>
{

	public AlbumTypeToken()
	{
	}
}
