/*
 * A Gson TypeToken subclass that captures the Main type for deserialization.
 */
package com.ralrofen.beautyleg.query;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Main;

class MainTypeToken extends TypeToken<Main> {
	public MainTypeToken() {
	}
}
