package backend;

/** The stand-in's routes of one area of the API (see Backend). */
class NotificationApi {

    static void install(Backend backend) {
    }
}
