package backend;

/** The stand-in's routes of one area of the API (see Backend). */
class SellerApi {

    static void install(Backend backend) {
    }
}
