// Stand-in for the app's servers: the script of the local H5 site; it asks the app through the
// MyeBridge interfaces (_api, _route) that the web tab adds.
function openAddFriends() {
    window._route.enqueue("navigateToAddFriends", location.href, "{}");
}
window.onload = function () {
    var answer = JSON.parse(window._api.enqueue("getDomain", location.href, "{}"));
    document.getElementById("version").textContent = answer.data;
};
