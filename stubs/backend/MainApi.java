package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import project.taral.ir.Nasb.ViewModel.AdvertiseViewModel;
import project.taral.ir.Nasb.ViewModel.OptionViewModel;
import project.taral.ir.Nasb.ViewModel.PollViewModel;
import project.taral.ir.Nasb.ViewModel.PostPollViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the main page's polls (each user is
 * offered the polls he has not answered, and his answers are recorded) and the adverts.
 */
class MainApi {

    /** A poll of the data file, with its answers: user id to the chosen option's id. */
    static class Poll extends PollViewModel {
        Map<Integer, Integer> Answers = new LinkedHashMap<>();
    }

    static void install(Backend backend) {
        List<Poll> polls = backend.list("Polls", Poll.class);

        backend.route("GET", "api/Poll/bymarket/0", call -> {
            List<PollViewModel> open = new ArrayList<>();
            for (Poll poll : polls) {
                if (!poll.Answers.containsKey(call.user.Id)) {
                    PollViewModel view = new PollViewModel();
                    view.setId(poll.getId());
                    view.setTitle(poll.getTitle());
                    view.setQuestion(poll.getQuestion());
                    view.setPollType(poll.getPollType());
                    view.setOptions(poll.getOptions());
                    open.add(view);
                }
            }
            return Backend.ok(open);
        });

        backend.route("POST", "api/UserPollAnswer/", call -> {
            PostPollViewModel answer = call.body(PostPollViewModel.class);
            for (Poll poll : polls) {
                if (poll.getId() != answer.getPollId()) {
                    continue;
                }
                for (OptionViewModel option : poll.getOptions()) {
                    if (option.getId() == answer.getOptionId()) {
                        poll.Answers.put(call.user.Id, option.getId());
                        return Backend.ok(answer);
                    }
                }
            }
            throw new Backend.HttpError(400);
        });

        // The adverts are only read, so the data file's list is their state.
        backend.open("GET", "api/Advertisement/Client", call -> Backend.ok(backend.list("Advertisements", AdvertiseViewModel.class)));
    }
}
