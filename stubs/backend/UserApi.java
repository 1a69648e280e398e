package backend;

/** The stand-in's routes of one area of the API (see Backend). */
class UserApi {

    static void install(Backend backend) {
    }
}
