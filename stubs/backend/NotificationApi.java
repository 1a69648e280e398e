package backend;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.ViewModel.NotificationViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): each user's notifications, listed
 * newest first, marked read (Status 3) and deleted.
 */
class NotificationApi {

    /** A seeded notification and the user it belongs to. */
    static class Note extends NotificationViewModel {
        int UserId;
    }

    static void install(Backend backend) {
        List<Note> notes = backend.list("Notifications", Note.class);
        backend.route("GET", "api/NotificationUser/", call -> {
            List<NotificationViewModel> mine = new ArrayList<>();
            for (Note note : notes) {
                if (note.UserId == call.user.Id) {
                    mine.add(note);
                }
            }
            mine.sort((a, b) -> b.getId() - a.getId());
            return Backend.ok(mine);
        });
        backend.route("PUT", "api/NotificationUser/", call -> {
            NotificationViewModel change = call.body(NotificationViewModel.class);
            find(notes, call.user, change.getId()).setStatus(change.getStatus());
            return Backend.ok(null);
        });
        backend.route("DELETE", "api/NotificationUser/(\\d+)", call -> {
            notes.remove(find(notes, call.user, call.intGroup(1)));
            return Backend.ok(null);
        });
    }

    private static Note find(List<Note> notes, User user, int id) {
        for (Note note : notes) {
            if (note.UserId == user.Id && note.getId() == id) {
                return note;
            }
        }
        throw new Backend.HttpError(404);
    }
}
