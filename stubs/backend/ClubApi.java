package backend;

/** The stand-in's routes of one area of the API (see Backend). */
class ClubApi {

    static void install(Backend backend) {
    }
}
