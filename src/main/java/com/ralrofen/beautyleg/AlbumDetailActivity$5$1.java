package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Album;

/**
 * Gson TypeToken subclass capturing Album as the target type for deserialization.
 */
class AlbumDetailActivity$5$1 extends TypeToken<Album>
{

	public AlbumDetailActivity$5$1()
	{
	}
}
