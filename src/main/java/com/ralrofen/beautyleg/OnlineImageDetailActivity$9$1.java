package com.ralrofen.beautyleg;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.Photo;

import java.util.List;

class OnlineImageDetailActivity$9$1 extends TypeToken<List<Photo>> {
	public OnlineImageDetailActivity$9$1() {
	}
}
