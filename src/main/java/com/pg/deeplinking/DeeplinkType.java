package com.pg.deeplinking;

//This represents all deeplink (uris) which can be used to trigger a functionality in the app.
enum DeeplinkType {
    login, // login?server=... (adds the login server and, if signed in, offers to log out)
    callback
}
