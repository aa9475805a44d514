/*
 * A Gson TypeToken subclass that captures the User type for deserialization.
 */
package com.ralrofen.beautyleg.service;

import com.google.gson.reflect.TypeToken;
import com.ralrofen.beautyleg.entity.User;

class UserTypeToken extends TypeToken<User> {
        public UserTypeToken() {
        }
}
