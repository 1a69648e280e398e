package backend;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.ViewModel.AbstractProductViewModel;
import project.taral.ir.Nasb.ViewModel.AllAddressViewModel;
import project.taral.ir.Nasb.ViewModel.CityViewModel;
import project.taral.ir.Nasb.ViewModel.CountyViewModel;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceDetailsViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceGetViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceViewModel;
import project.taral.ir.Nasb.ViewModel.UserViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): counties and cities, the products
 * (handsets under category 30720, panels under 30721) and the installations (AfterSalesService),
 * each kept for the installer who recorded it (UserServiceId) with its customer, found by mobile.
 */
class NasbApi {

    static final int Handsets = 30720, Panels = 30721;

    static void install(Backend backend) {
        AllAddressViewModel all = new AllAddressViewModel();
        all.setCounties(backend.list("Counties", CountyViewModel.class));
        all.setCities(backend.list("Cities", CityViewModel.class));
        backend.route("GET", "api/County/GeAllProvinceCountyCity/", call -> Backend.ok(all));

        List<AbstractProductViewModel> products = backend.list("Products", AbstractProductViewModel.class);
        backend.route("GET", "api/Product/(\\d+)", call -> Backend.ok(products(products, call.intGroup(1), "")));
        backend.route("GET", "api/Product/SearchInstaller/(.*)/(true|false)", call ->
                Backend.ok(products(products, Boolean.parseBoolean(call.group(2)) ? Panels : Handsets, call.group(1).replace("***", " "))));

        List<ServiceGetViewModel> services = backend.list("Services", ServiceGetViewModel.class);

        backend.route("GET", "api/AfterSalesService/IsAdmin/false", call -> mine(backend, products, services, call.user.Id, null));
        backend.route("GET", "api/AfterSalesService/Search/(.*)/false", call ->
                mine(backend, products, services, call.user.Id, call.group(1).replace("***", " ")));

        backend.route("GET", "api/AfterSalesService/(\\d+)", call -> {
            for (ServiceGetViewModel service : services) {
                if (service.getId() == call.intGroup(1) && service.getUserServiceId() == call.user.Id) {
                    return Backend.ok(view(backend, products, service));
                }
            }
            return Backend.feedback(4, "نصب مورد نظر یافت نشد", null);
        });

        backend.route("POST", "api/AfterSalesService/", call -> {
            ServiceViewModel sent = call.body(ServiceViewModel.class);
            // Each handset's serial must be given and not installed before; the reply marks each row.
            boolean valid = true;
            for (ServiceDetailsViewModel detail : sent.getServiceDetailsList()) {
                detail.setValid(detail.isPanel() || (detail.getSerial() != null && !detail.getSerial().isEmpty() && !installed(services, detail)));
                valid &= detail.isValid();
            }
            if (!valid) {
                return Backend.feedback(7, "سریال مشخص شده نامعتبر است یا قبلا نصب شده است", sent);
            }
            ServiceGetViewModel service = new ServiceGetViewModel();
            int id = 0, detailId = 0, customerId = 0;
            UserViewModel customer = null;
            for (ServiceGetViewModel other : services) {
                id = Math.max(id, other.getId());
                customerId = Math.max(customerId, other.getUserCustomerId());
                for (ServiceDetailsViewModel detail : other.getServiceDetailsList()) {
                    detailId = Math.max(detailId, detail.getId());
                }
                if (customer == null && other.getCustomer().getUsername().equals(sent.getCustomer().getUsername())) {
                    customer = other.getCustomer();
                    service.setUserCustomerId(other.getUserCustomerId());
                }
            }
            if (customer == null) {
                customer = sent.getCustomer();
                customer.setPassword(null);
                customer.setName(customer.getName() == null ? "" : customer.getName());
                customer.setFamily(customer.getFamily() == null ? "" : customer.getFamily());
                service.setUserCustomerId(customerId + 1);
            }
            service.setId(id + 1);
            for (ServiceDetailsViewModel detail : sent.getServiceDetailsList()) {
                detail.setId(++detailId);
                detail.setServiceId(service.getId());
            }
            List<Integer> sellers = new ArrayList<>();
            for (Integer seller : sent.getSellersId() == null ? new ArrayList<Integer>() : sent.getSellersId()) {
                if (!sellers.contains(seller)) {
                    sellers.add(seller);
                }
            }
            service.setCreatedDatePersian(Backend.today());
            service.setCount(sent.getCount());
            service.setUserNameManagment(sent.getUserNameManagment());
            service.setCustomer(customer);
            service.setAddresses(sent.getAddresses());
            service.setServiceDetailsList(sent.getServiceDetailsList());
            service.setSellersId(sellers);
            service.setUserServiceId(call.user.Id);
            service.setFullNameUserService(call.user.FirstName + " " + call.user.LastName);
            services.add(service);
            // The club (ClubApi) credits installations from this key.
            backend.data.add("Services", Backend.GSON.toJsonTree(services));
            return Backend.feedback(5, "نصب با موفقیت ثبت شد", view(backend, products, service));
        });
    }

    private static List<AbstractProductViewModel> products(List<AbstractProductViewModel> products, int parentId, String text) {
        List<AbstractProductViewModel> found = new ArrayList<>();
        for (AbstractProductViewModel product : products) {
            if (product.getParentId() == parentId && product.getName().contains(text)) {
                found.add(product);
            }
        }
        return found;
    }

    private static boolean installed(List<ServiceGetViewModel> services, ServiceDetailsViewModel sent) {
        for (ServiceGetViewModel service : services) {
            for (ServiceDetailsViewModel detail : service.getServiceDetailsList()) {
                if (detail.getProductId() == sent.getProductId() && sent.getSerial().equals(detail.getSerial())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The installer's installations, newest first, those whose customer or a serial holds text. */
    private static Object mine(Backend backend, List<AbstractProductViewModel> products, List<ServiceGetViewModel> services, int userId, String text) {
        List<ServiceGetViewModel> found = new ArrayList<>();
        for (ServiceGetViewModel service : services) {
            String serials = "";
            for (ServiceDetailsViewModel detail : service.getServiceDetailsList()) {
                serials += "\n" + detail.getSerial();
            }
            UserViewModel customer = service.getCustomer();
            if (service.getUserServiceId() == userId && (text == null
                    || (customer.getName() + " " + customer.getFamily() + "\n" + customer.getUsername() + serials).contains(text))) {
                found.add(0, view(backend, products, service));
            }
        }
        return Backend.feedback(5, found.isEmpty() ? "نصبی یافت نشد" : "", found);
    }

    /** A copy to answer with: product names on the rows, the sellers by their ids, no password. */
    private static ServiceGetViewModel view(Backend backend, List<AbstractProductViewModel> products, ServiceGetViewModel service) {
        ServiceGetViewModel copy = Backend.GSON.fromJson(Backend.GSON.toJson(service), ServiceGetViewModel.class);
        copy.getCustomer().setPassword(null);
        for (ServiceDetailsViewModel detail : copy.getServiceDetailsList()) {
            for (AbstractProductViewModel product : products) {
                if (product.getId() == detail.getProductId()) {
                    detail.setProductName(product.getName());
                }
            }
        }
        List<SellerViewModel> sellers = new ArrayList<>();
        for (SellerViewModel seller : backend.list("Sellers", SellerViewModel.class)) {
            if (copy.getSellersId().contains(seller.getId()) && seller.getUserRegisterId() == service.getUserServiceId()) {
                sellers.add(seller);
            }
        }
        copy.setSellerViewModelList(sellers);
        return copy;
    }
}
